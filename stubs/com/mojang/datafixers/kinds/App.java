// Stand-in for DataFixerUpper's App: the type-constructor marker that ties codec builder parts to their record type.
package com.mojang.datafixers.kinds;

public interface App<F, A> {}
