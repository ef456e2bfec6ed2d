// Stand-in for Minecraft's registry access handed to command registration (intermediary class_7157).
package net.minecraft;

public final class class_7157 {}
