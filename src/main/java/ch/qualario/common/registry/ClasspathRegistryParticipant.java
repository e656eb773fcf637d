package ch.qualario.common.registry;

import java.util.List;

import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;

/**
 * Called by ClasspathRegistry: addFilters for every participant first, then init.
 */
public interface ClasspathRegistryParticipant {

	//We register filters to know the classes
	public void addFilters(ClassPathScanningCandidateComponentProvider scanner);
	
	//Receives the classes matched by the registered filters
	public void init(List<Class> classes);
}
