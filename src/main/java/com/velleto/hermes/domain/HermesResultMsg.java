/*
 * Declares a public class with an empty body and no members.
 */
package com.velleto.hermes.domain;

public class HermesResultMsg {
}
