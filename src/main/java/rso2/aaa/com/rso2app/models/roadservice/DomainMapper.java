/*
 * Base for two-way mappers between a type V and a type M. Subclasses supply transform and
 * transformModel, and transformList maps a whole list through transform.
 */
package rso2.aaa.com.rso2app.models.roadservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class DomainMapper<V, M> {
    public abstract V transform(M m);

    public abstract M transformModel(V v);

    public List<V> transformList(List<M> models) {
        List<V> entities;
        // Null or empty input yields Collections.emptyList(), which is immutable, so callers must
        // not add to that result. Otherwise order is kept and null results are dropped; for
        // example, three models whose second maps to null give two entries.
        if (models != null && !models.isEmpty()) {
            entities = new ArrayList<>(models.size());
            Iterator<M> iterator = models.iterator();

            while (iterator.hasNext()) {
                M model = iterator.next();
                V entity = transform(model);
                if (entity != null) {
                    entities.add(entity);
                }
            }
        } else {
            entities = Collections.emptyList();
        }
        return entities;
    }
}
