/*
 * Data holder pairing a salesperson id with a display name; fields are public as well as exposed
 * by accessors, and the no-argument constructor leaves both null.
 */
package com.belbefen.dealerpeak;

public class Salesperson {
  public String SalespersonId;
  public String SalespersonName;

  public Salesperson() {
    super();
  }

  public Salesperson(String svalue, String sname) {
    super();
    this.SalespersonId = svalue;
    this.SalespersonName = sname;
  }

  public String getSalespersonId() {
    return SalespersonId;
  }

  public void setSalespersonId(String svalue) {
    this.SalespersonId = svalue;
  }

  public String getSalespersonName() {
    return SalespersonName;
  }

  public void setSalespersonName(String sname) {
    this.SalespersonName = sname;
  }

}
