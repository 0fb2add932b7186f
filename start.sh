#!/usr/bin/env bash
# Starts the replacement server on 127.0.0.1, then the app from its launcher under Robolectric (README).
set -eu
cd "$(dirname "$0")"
port=${1:-8080}
mkdir -p target; bash stubs/server/run.sh "$port" > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until curl -s "http://127.0.0.1:$port/master/servertime" > /dev/null; do sleep 0.5; done
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DserverUrl="http://127.0.0.1:$port" \
  -DtrimStackTrace=false | grep -v '^\[stubserver\]'
