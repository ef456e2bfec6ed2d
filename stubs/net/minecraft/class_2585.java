// Stand-in for Minecraft's literal text content (intermediary class_2585).
package net.minecraft;

public record class_2585(String comp_737) implements class_7417 {}
