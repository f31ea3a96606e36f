package com.evnolix.horusreport.jsonexporter.models;

import com.evnolix.horusreport.models.DamageType;

public class ExportDamageType {
  public String  name;
  public String  nameEnglish;
  public boolean isInitial;
  public boolean itemDeleted;
  public int     category;
  public String  color;

  /**
   * Fills a new object and leaves this instance untouched. A type of "Structure", in any letter
   * case, maps to category 0 and every other type maps to 1. isInitial is the inverse of isCustom.
   */
  public ExportDamageType generateExportDamageType(DamageType damageType) {
    ExportDamageType exportDamageType = new ExportDamageType();
    exportDamageType.name = damageType.getName();
    exportDamageType.isInitial = !damageType.isCustom();
    exportDamageType.itemDeleted = damageType.isDeleted();
    exportDamageType.category = damageType.getType().equalsIgnoreCase("Structure") ? 0 : 1;
    exportDamageType.color = damageType.getColor();
    return exportDamageType;
  }
}
