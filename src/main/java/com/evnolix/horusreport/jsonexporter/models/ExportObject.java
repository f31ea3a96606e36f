/*
 * Top-level container of an export: materials, a photo map keyed by string, a salt, reports and
 * folders. version and platform are fixed private values with no accessors in this class.
 */
package com.evnolix.horusreport.jsonexporter.models;

import java.util.ArrayList;
import java.util.HashMap;

public class ExportObject {
  public  ArrayList<ExportMaterial>      materials = new ArrayList<>();
  public  HashMap<String, String>        photos    = new HashMap<>();
  public  String                         salt;
  public  ArrayList<ExportReport>        reports   = new ArrayList<>();
  public  ArrayList<ExportFolder>        folders   = new ArrayList<>();
  private String                         version   = "2.3.2";
  private String                         platform  = "Android";
}
