// Stand-in for Minecraft's text style (intermediary class_2583); the mod only carries it over.
package net.minecraft;

public final class class_2583 {}
