package com.ixravex.velleto.model.film;

/**
 * Declares an empty class with no fields, methods or interfaces.
 */
public class ComboitemsMo {

}
