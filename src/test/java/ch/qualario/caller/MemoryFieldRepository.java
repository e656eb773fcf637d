/*
 * Keeps field rows in a HashMap under the key entity id, slash, field name, so entity 1 and field
 * "string" give "1/string". The test shows how the fields use it: a first setValue stores a new
 * row, a later one finds and updates that same row object, and a missing key makes the field
 * return its default.
 */
package ch.qualario.caller;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * A caller's field repository, holding its rows in memory by entity id and field name.
 */
@Component
public class MemoryFieldRepository implements FieldRepository<MemoryFieldDatabase> {

    /**
     * Public so the tests can read the stored rows directly.
     */
    public final Map<String, MemoryFieldDatabase> rows = new HashMap<>();

    @Override
    public <T> MemoryFieldDatabase getFieldDatabase(Long targetEntityId, FieldDescriptor<T> field) {
        // Null when nothing was persisted under this key; the field then falls back to its
        // default.
        return rows.get(targetEntityId + "/" + field.getName());
    }

    @Override
    public <T> MemoryFieldDatabase createFieldDatabase(Long targetEntityId, FieldDescriptor<T> field) {
        // Makes a detached row with only the name set. It reaches the map only through
        // persistFieldDatabase.
        MemoryFieldDatabase fieldDatabase = new MemoryFieldDatabase();
        fieldDatabase.setName(field.getName());
        return fieldDatabase;
    }

    @Override
    public <T> MemoryFieldDatabase persistFieldDatabase(Long targetEntityId, FieldDescriptor<T> field, MemoryFieldDatabase fieldDatabase) {
        // A second put under the same key replaces the row, so one key holds one row.
        rows.put(targetEntityId + "/" + field.getName(), fieldDatabase);
        return fieldDatabase;
    }
}
