/*
 * Discovers DocumentType implementations during a classpath scan, keeps one instance of each, and
 * hands them out by exact class. addFilters must be applied to the scanner first so that init
 * receives the matching classes, and getDocumentType only sees the types that init has loaded.
 */
package ch.qualario.common.document;

import ch.qualario.common.registry.ClasspathRegistryParticipant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

public class DocumentTypeRegistry implements ClasspathRegistryParticipant {

    private static final Logger LOGGER = LogManager.getLogger(DocumentTypeRegistry.class);

    protected List<DocumentType> documentTypes = new ArrayList<>();


    @Override
    public void addFilters(ClassPathScanningCandidateComponentProvider scanner) {
        scanner.addIncludeFilter(new AssignableTypeFilter(DocumentType.class));
    }


    @Override
    public void init(List<Class> beanClasses) {
        LOGGER.debug("Loading document types...");

        // Classes not assignable to DocumentType are skipped, so the list passed in may also hold
        // other classes.
        beanClasses.stream().filter(bc -> DocumentType.class.isAssignableFrom(bc)).map(bc -> (Class<? extends DocumentType>)bc).collect(Collectors.toList()).forEach(documentTypeClass -> {


            try {
                // Needs an accessible no-argument constructor; any failure aborts the whole init
                // with a RuntimeException naming the class.
                DocumentType documentType = documentTypeClass.newInstance();
                documentTypes.add(documentType);
            } catch (Exception e) {
                throw new RuntimeException("Failed to instantiate document type class '" + documentTypeClass.getName() + "'", e);
            }

            LOGGER.debug("DocumentType '{}' registered.", documentTypeClass.getName());
        });

        LOGGER.debug("...Document types loaded : {}", documentTypes.size());
    }


    /**
     * Matches on the exact runtime class, so asking for a supertype or an interface returns null
     * rather than a subclass instance.
     */
    public <T extends DocumentType> T getDocumentType(Class<T> documentTypeClass) {
        Optional<T> optDocumentType = this.documentTypes.stream().filter(documentType -> documentType.getClass().equals(documentTypeClass)
        ).map(documentType -> (T) documentType).findAny();

        return optDocumentType.isPresent() ? optDocumentType.get() : null;
    }
}
