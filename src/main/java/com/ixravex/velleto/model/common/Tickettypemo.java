/*
 * Gson model of one ticket type, with quantity, rate and description behind getters and setters.
 */
package com.ixravex.velleto.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tickettypemo implements Serializable {

/**
 * These Integer and Double wrappers stay null when their JSON key is missing, so unboxing
 * getQuantity or getTicketRate into an int or double then throws.
 */
@Expose
@SerializedName("Quantity")
private Integer quantity;
@Expose
@SerializedName("TicketRate")
private Double ticketRate;
@Expose
@SerializedName("TicketDescription")
private String ticketDescription;

public Integer getQuantity() {
return quantity;
}

public void setQuantity(Integer quantity) {
this.quantity = quantity;
}

public String getTicketDescription() {
return ticketDescription;
}

public void setTicketDescription(String ticketDescription) {
this.ticketDescription = ticketDescription;
}

public Double getTicketRate() {
return ticketRate;
}

public void setTicketRate(Double ticketRate) {
this.ticketRate = ticketRate;
}

}
