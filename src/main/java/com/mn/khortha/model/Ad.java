/*
 * An empty model type with no fields or methods.
 */
package com.mn.khortha.model;

public class Ad {
}
