/*
 * Finds, creates and saves the FieldDatabase row that holds one descriptor's value for one entity
 * id.
 */
package ch.qualario.common.field;

public interface FieldRepository<S extends FieldDatabase> {

    public <T> S getFieldDatabase(Long targetEntityId, FieldDescriptor<T> field);

    public <T> S createFieldDatabase(Long targetEntityId, FieldDescriptor<T> field);

    public <T> S persistFieldDatabase(Long targetEntityId, FieldDescriptor<T> field, S fieldDatabase);
}
