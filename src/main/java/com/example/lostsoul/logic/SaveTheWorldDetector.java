/*
 * Declares an empty class with no fields, methods or event handlers.
 */
package com.example.lostsoul.logic;

public class SaveTheWorldDetector {

}
