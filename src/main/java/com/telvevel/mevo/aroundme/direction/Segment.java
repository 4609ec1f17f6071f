/*
 * Holds one route step: its start point, instruction text, an integer length and a double
 * distance, each set through a plain setter.
 */
package com.telvevel.mevo.aroundme.direction;

import com.google.android.gms.maps.model.LatLng;

public class Segment {
  private LatLng start;
  private String instruction;
  private int length;
  private double distance;
  
  public Segment() {}
  
  public void setInstruction(String instruction) {
    this.instruction = instruction;
  }
  
  public String getInstruction() {
    return instruction;
  }
  
  public void setPoint(LatLng location) {
    start = location;
  }
  
  public LatLng startPoint() {
    return start;
  }
  
  /**
   * Copies the fields one by one. The LatLng is shared rather than cloned, which works because
   * LatLng is immutable.
   */
  public Segment copy() {
    Segment copy = new Segment();
    copy.start = this.start;
    copy.instruction = this.instruction;
    copy.length = this.length;
    copy.distance = this.distance;
    return copy;
  }
  
  public void setLength(int length) {
    this.length = length;
  }
  
  public int getLength() {
    return length;
  }
  
  public void setDistance(double distance) {
    this.distance = distance;
  }
  
  public double getDistance() {
    return distance;
  }
}
