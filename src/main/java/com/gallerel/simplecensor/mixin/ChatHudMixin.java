/*
 * Rewrites the text argument of the chat HUD's method_1812 at its head, so the body of that method
 * works with what CensorEngine.apply returns instead of the original message.
 */
package com.gallerel.simplecensor.mixin;

import com.gallerel.simplecensor.CensorEngine;

import net.minecraft.class_2561;
import net.minecraft.class_338;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Every message that the chat HUD shows passes through CensorEngine.apply().
 */
@Mixin(class_338.class)
public abstract class ChatHudMixin {
    @ModifyVariable(method = "method_1812(Lnet/minecraft/class_2561;)V", at = @At("HEAD"), argsOnly = true)
    private static class_2561 simplecensor$censor(class_2561 message) {
        return CensorEngine.apply(message);
    }
}
