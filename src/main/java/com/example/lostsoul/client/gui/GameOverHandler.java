/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.lostsoul.client.gui;

public class GameOverHandler {
}
