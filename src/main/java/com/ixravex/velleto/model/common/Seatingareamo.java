/*
 * Gson model whose id, name and Tickettypemo list are each read from an annotated key and reached
 * through getters and setters.
 */
package com.ixravex.velleto.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Seating area with its ticket types.
 */
public class Seatingareamo implements Serializable {

/**
 * These list and wrapper fields stay null when their key is absent, so check them before iterating
 * ticketTypes or unboxing seatingAreaId.
 */
@Expose
@SerializedName("TicketTypes")
private List<Tickettypemo> ticketTypes = null;
@Expose
@SerializedName("SeatingAreaName")
private String seatingAreaName;
@Expose
@SerializedName("SeatingAreaId")
private Integer seatingAreaId;

public List<Tickettypemo> getTicketTypes() {
return ticketTypes;
}

public void setTicketTypes(List<Tickettypemo> ticketTypes) {
this.ticketTypes = ticketTypes;
}

public String getSeatingAreaName() {
return seatingAreaName;
}

public void setSeatingAreaName(String seatingAreaName) {
this.seatingAreaName = seatingAreaName;
}

public Integer getSeatingAreaId() {
return seatingAreaId;
}

public void setSeatingAreaId(Integer seatingAreaId) {
this.seatingAreaId = seatingAreaId;
}

}
