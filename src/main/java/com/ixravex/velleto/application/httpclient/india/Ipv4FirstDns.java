/*
 * Resolves names through OkHttp's system resolver and sorts the addresses so IPv4 entries come
 * before all others.
 */
package com.ixravex.velleto.application.httpclient.india;

import com.velleto.util.CollectionUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Dns;

/**
 * Using ipv4 priority
 * 
 */
public class Ipv4FirstDns implements Dns
{
	@Override
	public List<InetAddress> lookup(String hostName) throws UnknownHostException
	{
		List<InetAddress> result = Dns.SYSTEM.lookup(hostName);
		if (!CollectionUtil.isEmpty(result))
		{
			// Collections.sort is stable, so addresses keep their resolver order within each
			// family.
			Collections.sort(result, new Ipv4FirstComparator());
		}
		return result;
	}

	class Ipv4FirstComparator implements Comparator<InetAddress>
	{
		@Override
		public int compare(InetAddress adr1, InetAddress adr2)
		{
			return compareFamily(adr1, adr2);
		}

		public int compareFamily(InetAddress adr1, InetAddress adr2)
		{

			// IPv4 scores -1 and anything else scores 1, so the result is -2, 0 or 2; an IPv4
			// address compared with an IPv6 one gives -2 and stays first.
			int score1 = adr1 instanceof Inet4Address ? -1 : 1;
			int score2 = adr2 instanceof Inet4Address ? -1 : 1;

			return score1 - score2;
		}
	}
}
