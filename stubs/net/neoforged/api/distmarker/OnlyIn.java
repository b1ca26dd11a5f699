// Stand-in for NeoForge's OnlyIn: marks code present on one side only (informational here).
package net.neoforged.api.distmarker;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface OnlyIn {
    Dist value();
}
