/*
 * Converts chamber entities into models by copying the id, chair count and altitude. The list form
 * maps each element in order into a new ArrayList.
 */
package com.lanritor.zalrovia.domain.mapper;

import com.lanritor.zalrovia.domain.entity.AltitudeChamber;
import com.lanritor.zalrovia.domain.models.AltitudeChamberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that transforms {@link AltitudeChamber} instances into {@link AltitudeChamberModel} instances.
 */
public class AltitudeChamberModelMapper {

    public AltitudeChamberModel transform(AltitudeChamber chamber){
        return new AltitudeChamberModel(chamber.getId(), chamber.getNumChairs(), chamber.getAltitude());
    }

    /**
     * An empty input gives an empty list. A null list, or a null element, throws
     * NullPointerException.
     */
    public List<AltitudeChamberModel> transform(List<AltitudeChamber> chambers){
        List<AltitudeChamberModel> models = new ArrayList<>();

        for(AltitudeChamber a : chambers){
            models.add(transform(a));
        }

        return models;
    }
}
