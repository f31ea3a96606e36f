/*
 * Models one folder row for an expandable RecyclerView list, acting as the library's Parent whose
 * children are ReportViewModel items; setChildList also records the last child's id, and
 * isInitiallyExpanded tells the adapter whether the folder opens expanded.
 */
package com.evnolix.horusreport.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class FolderViewModel implements Parent<ReportViewModel> {
    private boolean expanded = false;
    private String id;
    private String name;
    private String lastChildId;

    private List<ReportViewModel> reportsList = new ArrayList<>();

    @Override
    public List<ReportViewModel> getChildList() {
        return reportsList;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public String getId() {
        return id;
    }

    public String getLastChildId() {
        return lastChildId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // A null id forces expansion whatever the flag holds.
        return id == null || expanded;
    }

    public void setChildList(List<ReportViewModel> reportsList) {
        this.reportsList = reportsList;
        // An empty list leaves lastChildId at whatever an earlier call stored.
        if (!reportsList.isEmpty())
            lastChildId = reportsList.get(reportsList.size() - 1).getId();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
