/*
 * Realm-stored entry that links one ReportItem to one DamageType, with a count and a comment. It
 * can also be tied to a subsequent report by id. The defects list is marked @Ignore, so Realm
 * neither saves it nor restores it when the object is read back.
 */
package com.evnolix.horusreport.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.ArrayList;
import java.util.List;

public class ReportDamageType extends RealmObject {

    private String id;
    private String comment;
    private DamageType damageType;
    /**
     * Starts at 0 from the constructor, and setCount accepts any int with no range check.
     */
    private int count;
    private ReportItem reportItem;
    // Kept in memory only, not stored in Realm
    @Ignore
    private List<Defect> defects;
    /**
     * Optional link to a subsequent report, stored as a plain id string.
     */
    private String subsequentReportId;

    public ReportDamageType() {
        count = 0;
        // Starts as an empty list, so getDefects returns non-null until setDefects is given null.
        defects = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DamageType getDamageType() {
        return damageType;
    }

    public void setDamageType(DamageType damageType) {
        this.damageType = damageType;
    }

    public ReportItem getReportItem() {
        return reportItem;
    }

    public void setReportItem(ReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public List<Defect> getDefects() {
        return defects;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so the caller's later changes show
     * through getDefects.
     */
    public void setDefects(List<Defect> defects) {
        this.defects = defects;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSubsequentReportId() {
        return subsequentReportId;
    }

    public void setSubsequentReportId(String subsequentReportId) {
        this.subsequentReportId = subsequentReportId;
    }
}
