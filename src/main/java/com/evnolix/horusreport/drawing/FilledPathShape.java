/*
 * Polygon shape that also fills its closed outline with the translucent fill paint.
 */
package com.evnolix.horusreport.drawing;

import com.evnolix.horusreport.models.Defect;

public class FilledPathShape extends PolygonShape{

    public FilledPathShape(Defect defect) {
        super(defect, true);
    }

}
