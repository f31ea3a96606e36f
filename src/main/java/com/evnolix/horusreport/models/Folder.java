/*
 * Stores a folder's id, name and expanded flag, and also acts as a parent item for the expandable
 * RecyclerView library, with ReportItem children. Both constructors start expanded as false and
 * reportsList as an empty ArrayList. The child list has no realm accessor; getChildList returns
 * that same list instance, so changes made through it show in the folder.
 */
package com.evnolix.horusreport.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_evnolix_horusreport_models_FolderRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

public class Folder extends RealmObject implements Parent<ReportItem>, com_evnolix_horusreport_models_FolderRealmProxyInterface {

    private String id;
    private String name;
    private boolean expanded;

    /**
     * The list is never null after construction, and both constructors create a new empty list for
     * it.
     */
    private List<ReportItem> reportsList;


    public Folder() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$expanded(false);
        reportsList = new ArrayList<>();
    }

    /**
     * The id and name are written through their realm setters after the context is injected,
     * matching how the no-argument constructor sets expanded.
     */
    public Folder(String id, String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$expanded(false);
        reportsList = new ArrayList<>();
        realmSet$id(id);
        realmSet$name(name);
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Indicates if the parent item should be initially expanded or not.
     *
     * @return <code>true</code> if the parent should be initially expanded.
     */
    @Override
    public boolean isInitiallyExpanded() {
        // A folder with no id always opens expanded, whatever its flag says. For example, new
        // Folder() gives true, while new Folder("f1", "Name") with expanded false gives false.
        return realmGet$id() == null || realmGet$expanded();
    }

    /**
     * Gets a non-null list of {@link ReportItem}.
     *
     * @return the result list.
     */
    @Override
    public List<ReportItem> getChildList() {
        // Returns the live list, not a copy.
        return reportsList;
    }


    public boolean getExpanded() {
        return realmGet$expanded();
    }

    public void setExpanded(boolean expandedState) {
        realmSet$expanded(expandedState);

    }

    @Override
    public boolean realmGet$expanded() {
        return expanded;
    }

    @Override
    public void realmSet$expanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
