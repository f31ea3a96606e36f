/*
 * Declares an Android Path subclass marked Serializable; it adds no fields or methods.
 */
package com.evnolix.horusreport.customviews;

import android.graphics.Path;

import java.io.Serializable;

public class SerializablePath extends Path implements Serializable{}
