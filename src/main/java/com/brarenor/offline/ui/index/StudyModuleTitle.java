/*
 * Immutable list item that marks the header of a study module, carrying only its
 * IndexItemTypeEnum.
 */
package com.brarenor.offline.ui.index;

import com.brarenor.learn.model.IndexItemTypeEnum;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StudyModuleTitle {
    @NotNull
    private final IndexItemTypeEnum type;

    @NotNull
    public final IndexItemTypeEnum getType() {
        return this.type;
    }

    public String toString() {
        // Prints the type's string form inside StudyModuleTitle(type=...).
        return "StudyModuleTitle(type=" + this.type + ")";
    }

    /**
     * Equality and hash depend only on the type, so two titles for the same module type are equal
     * and hash alike.
     */
    public int hashCode() {
        IndexItemTypeEnum indexItemTypeEnum = this.type;
        return indexItemTypeEnum != null ? indexItemTypeEnum.hashCode() : 0;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof StudyModuleTitle) {
                StudyModuleTitle studyModuleTitle = (StudyModuleTitle)object;
                if (Intrinsics.areEqual((Object)this.type, (Object)studyModuleTitle.type)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public StudyModuleTitle(@NotNull IndexItemTypeEnum type) {
        Intrinsics.checkParameterIsNotNull((Object)((Object)type), (String)"type");
        this.type = type;
    }
}
