/*
 * Declares an empty class with no fields, methods or event subscriptions.
 */
package com.example.lostsoul.client;

public class MenuMusicHandler {
}
