/*
 * Holds one exported damage entry: its comment, its damage type name and its next-report index,
 * along with the defects that the caller collects under it in damageItems.
 */
package com.evnolix.horusreport.jsonexporter.models;

import java.util.ArrayList;

public class ExportDamage {
  public String  comment;
  public String  damageType;
  public Integer nextReportIndex;
  public ArrayList<ExportDefect> damageItems = new ArrayList<>();

  public ExportDamage(String comment, String damageType, Integer nextReportIndex) {
    this.comment = comment;
    this.damageType = damageType;
    this.nextReportIndex = nextReportIndex;
  }
}
