package dev.yfc.amethystplus.mixin;

import dev.yfc.amethystplus.config.ModConfig;
import dev.yfc.amethystplus.utils.KeyBindManager;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public abstract class ClientBreakGateMixin {

    /**
     * Static and shared by both injections, so the warning reaches the action bar at most once per
     * 150 ms, however often they fire.
     */
    private static long lastMsgAt = 0L;

    /**
     * Injects into the attackBlock method to prevent hitting blocks if they are not allowed.
     */
    @Inject(method = "attackBlock", at = @At("HEAD"), cancellable = true)
    private void onAttack(class_2338 pos, class_2350 dir, CallbackInfoReturnable<Boolean> cir) {
        if (this.shouldBlock(pos)) {
            actionBarTranslatable("text.amethystplus.only_cluster");
            // Setting a return value on a cancellable HEAD injection skips the rest of the method
            // and makes it report false.
            cir.setReturnValue(false);
        }
    }

    /**
     * Injects into the updateBlockBreakingProgress method to prevent breaking progress on blocks if they are not allowed.
     */
    @Inject(method = "updateBlockBreakingProgress", at = @At("HEAD"), cancellable = true)
    private void onProgress(class_2338 pos, class_2350 dir, CallbackInfoReturnable<Boolean> cir) {
        if (this.shouldBlock(pos)) {
            actionBarTranslatable("text.amethystplus.only_cluster");
            cir.setReturnValue(false);
        }
    }

    /**
     * Determines if a block should be blocked from being broken.
     * It checks for specific conditions such as block type and active states.
     *
     * @param pos The block's position
     * @return boolean True if the block should be blocked, false otherwise
     */
    private boolean shouldBlock(class_2338 pos) {
        class_310 mc = class_310.method_1551();
        // Without a client, world or player there is nothing to check, so the vanilla call runs
        // unchanged.
        if (mc == null || mc.field_1687 == null || mc.field_1724 == null) return false;

        // The toggle key switches off every rule below, including the one that otherwise applies
        // regardless of onlyBreakClusters.
        if (!KeyBindManager.isEnabled()) return false;

        class_2248 b = mc.field_1687.method_8320(pos).method_26204();

        // Budding amethyst is always protected
        if (b == class_2246.field_27160) return true;

        // Other blocks are only protected when the cluster-only rule is on
        if (!ModConfig.onlyBreakClusters) return false;

        // No blocking (and further processing) for amethyst clusters
        if (b == class_2246.field_27161) return false;

        // Blocking buds that have not grown into clusters yet
        return b == class_2246.field_27164 || b == class_2246.field_27163 || b == class_2246.field_27162;
    }

    private void actionBarTranslatable(String key) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) return;
        long now = System.currentTimeMillis();
        // Within 150 ms of the last warning the call returns before updating the timer, so the
        // window is measured from the last message actually sent.
        if (now - lastMsgAt < 150L) return;
        lastMsgAt = now;
        mc.field_1724.method_7353(class_2561.method_43471(key), true);
    }
}
