/*
 * Maps materials to and from their export form. Material's special flag is a string, and it is
 * inverted into hasDamageCategories on export and inverted back on import.
 */
package com.evnolix.horusreport.jsonexporter.models;

import com.evnolix.horusreport.models.Material;

import java.util.HashMap;

import app.util.StringUtil;
import app.util.DeviceInfo;

public class ExportMaterial {
  public String  id;
  public String  name;
  public String  nameEnglish;
  public boolean isInitial;
  public boolean itemDeleted;
  public boolean hasDamageCategories;
  public HashMap<String, ExportDamageType> damageTypes = new HashMap<>();

  public static ExportMaterial generateExportMaterial(Material material) {
    ExportMaterial exportMaterial = new ExportMaterial();
    exportMaterial.id = material.getId();
    exportMaterial.name = material.getName();

    exportMaterial.isInitial = !material.isCustom();
    exportMaterial.itemDeleted = material.isDeleted();
    // Only a special value of "true", in any letter case, gives false here; any other string gives
    // true.
    exportMaterial.hasDamageCategories = !material.getSpecial().equalsIgnoreCase("true");

    return exportMaterial;
  }

  /**
   * An empty incoming id is replaced on the export object itself. The Material still receives its
   * own fresh random id in every case, and every imported material is marked custom.
   */
  public static Material generateMaterial(ExportMaterial exportMaterial) {
    Material material = new Material();
    if (StringUtil.isEmpty(exportMaterial.id)) {
      exportMaterial.id = DeviceInfo.randomUuid();
    }
    material.setId(DeviceInfo.randomUuid());
    material.setName(exportMaterial.name);
    material.setCustom(true);
    material.setDeleted(exportMaterial.itemDeleted);
    material.setSpecial(exportMaterial.hasDamageCategories ? "false" : "true");
    return material;
  }
}
