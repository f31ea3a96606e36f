/*
 * Plain value pair of a folder's id and name, both set once in the constructor and only read
 * afterwards.
 */
package com.evnolix.horusreport.jsonexporter.models;

public class ExportFolder {
  private String id;
  private String name;

  public ExportFolder(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
