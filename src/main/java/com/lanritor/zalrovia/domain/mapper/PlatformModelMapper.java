/*
 * Maps Platform entities to PlatformModel, passing the id, name, in-or-out value, patient list and
 * out time straight through. The list overload keeps the input order.
 */
package com.lanritor.zalrovia.domain.mapper;

import com.lanritor.zalrovia.domain.entity.Platform;
import com.lanritor.zalrovia.domain.models.PlatformModel;

import java.util.ArrayList;
import java.util.List;

public class PlatformModelMapper {

    public PlatformModel transform(Platform platform){
        return new PlatformModel(platform.getId(), platform.getName(), platform.getInOrOut(), platform.getPatients
                (), platform.getOutTime());
    }

    /**
     * An empty input gives an empty list. A null list, or a null element, throws
     * NullPointerException.
     */
    public List<PlatformModel> transform(List<Platform> all){
        List<PlatformModel> models = new ArrayList<>();

        for(Platform p : all){
            models.add(transform(p));
        }

        return models;
    }
}
