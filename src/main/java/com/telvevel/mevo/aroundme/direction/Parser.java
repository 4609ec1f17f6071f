/*
 * Contract for any source that turns its input into a Route.
 */
package com.telvevel.mevo.aroundme.direction;

public interface Parser {
  public Route parse();
}
