#!/bin/sh
# Replacement backend (a stand-in for the app's API server): compiles it and runs it on 127.0.0.1.
# Usage: stubs/server/run.sh [port (default 8080)]
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
GSON=$(find "$HOME/.m2" -name 'gson-2.10.1.jar' | head -n 1)
mkdir -p "$DIR/target/classes"
javac -nowarn -encoding UTF-8 -d "$DIR/target/classes" -cp "$GSON" $(find "$DIR/src/main/java" -name '*.java')
exec java -cp "$DIR/target/classes:$GSON" stubserver.StubServer "${1:-8080}" "$DIR/data.json"
