/*
 * Server-time body; TimeSyncer treats result as milliseconds on the same scale as
 * System.currentTimeMillis.
 */
package com.velleto.hermes.time;

import com.velleto.hermes.domain.TicketNewResponse;

public class TimeResponse extends TicketNewResponse {
	public long result;
}
