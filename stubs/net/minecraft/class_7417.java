// Stand-in for Minecraft's text content type (intermediary class_7417).
package net.minecraft;

public interface class_7417 {}
