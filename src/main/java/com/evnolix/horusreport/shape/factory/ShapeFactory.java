package com.evnolix.horusreport.shape.factory;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.StrokeWidth;
import com.evnolix.horusreport.shape.drawing.Shape;

/**
 * Each implementation pairs one drawing Shape with the DefectShape for the same shape type. Its
 * create, createDefectShape and matchesShapeType must all refer to that one type, and must match
 * the Shape's own toDefectShape.
 */
public interface ShapeFactory {

    /**
     * Creates the shape that is about to be drawn.
     * @param damageType Damage type of the shape.
     * @param strokeWidth Stroke width of shape(if any)
     * @param lineStyle Line style of shape(if any)
     * @param textSize Text size of the shape (if any)
     * @param textColor Text color of the shape (if any)
     * @param subsequentId An optional id of the parent shape if this
     * creation is a subsequent action on it.
     * @return Concrete instance of a Shape.
     */
    Shape create(DamageType damageType, StrokeWidth strokeWidth,String lineStyle, Integer textSize,String textColor,String subsequentId);

    /**
     * Returns a compatible DefectShape representation of this factory.
     * @param defect Defect model replicating this shape
     * @return DefectShape container for this factory.
     */
    DefectShape createDefectShape(Defect defect);

    /**
     * Checks if a shape type belongs to this or not.
     * @param shapeType Shape type on a defect
     * @return Belongs to this factory or not
     */
    boolean matchesShapeType(String shapeType);

}
