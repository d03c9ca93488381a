// Stand-in for Mojang DataFixerUpper's Type: only the name, which block entity types are built with (always null here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
