/*
 * A mutable holder for two strings, artifactID and movementID. Both start null and are set and
 * returned without checks.
 */
package com.evnolix.horusreport.models;

public class Flora {

    private String artifactID;
    private String movementID;

    public String getArtifactID() {
        return artifactID;
    }

    public void setArtifactID(String artifactID) {
        this.artifactID = artifactID;
    }

    public String getMovementID() {
        return movementID;
    }

    public void setMovementID(String movementID) {
        this.movementID = movementID;
    }
}
