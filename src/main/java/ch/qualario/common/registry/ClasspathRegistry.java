/*
 * At Spring startup, scans the package named by the base.package system property in two passes.
 * The first pass finds ClasspathRegistryParticipant implementations, creates each one with its
 * no-argument constructor and registers it as a singleton bean under its class name. The second
 * pass uses only the filters those participants contribute, loads every matching class and hands
 * the same combined list to each participant's init.
 */
package ch.qualario.common.registry;

import ch.qualario.common.utils.CommonStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Component;

@Component
public class ClasspathRegistry {
	
	private static final Logger LOGGER = LogManager.getLogger(ClasspathRegistry.class);

	private static final String SYSTEM_PROPERTY_PACKAGE = "base.package";
	
	
	/**
	 * Rebuilt from scratch on each init call; holds the participants in the order the first scan
	 * found them.
	 */
	private  List<ClasspathRegistryParticipant> participants; 
	
	@Autowired private ConfigurableBeanFactory beanFactory;

	@PostConstruct
	public void init() throws Exception {
		LOGGER.info("Initializing classpath registries...");
		
		participants = new ArrayList<>();
		List<BeanDefinition> beanDefinitions = new ArrayList<>();
		
		String basePackage = System.getProperty(SYSTEM_PROPERTY_PACKAGE);
		if (CommonStringUtils.isBlank(basePackage)) {
			// Startup fails here when the property is missing or blank, because both scans need a
			// package to search.
			throw new Exception("Base package is not defined in system properties. Please define -Dbase.package in your VM arguments.");
		}
		LOGGER.info("Base package is set to : {}", basePackage);
		
		//Scan for ClasspathRegistryParticipant implementations 
		// no default filters
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.resetFilters(false);
		
		scanner.addIncludeFilter(new AssignableTypeFilter(ClasspathRegistryParticipant.class));
		
		for (BeanDefinition bd : scanner.findCandidateComponents(basePackage)) {
			String participantClassName = bd.getBeanClassName();
			Class<? extends ClasspathRegistryParticipant> participantClass = (Class<? extends ClasspathRegistryParticipant>) Class.forName(participantClassName);
			// Needs an accessible no-argument constructor; any instantiation failure propagates
			// and aborts init.
			ClasspathRegistryParticipant participant = participantClass.newInstance();
			participants.add(participant);
			beanFactory.registerSingleton(participant.getClass().getName(), participant);
			LOGGER.info("Registered participant class '{}'", participant.getClass().getName());
		}
		
		//from this point we know all ClasspathRegistryParticipants
		
		scanner.resetFilters(false);
		
		//ask all ClasspathRegistryParticipants to add a filter in order to scan the classpath
		participants.forEach(classpathRegistryParticipant -> classpathRegistryParticipant.addFilters(scanner));
		
		// Collects classes that match any participant's filter into one list, so a participant may
		// also receive classes matched by another participant's filter.
		beanDefinitions.addAll(scanner.findCandidateComponents(basePackage));
		LOGGER.info("Loaded registery definitions. Found {} beans matching",beanDefinitions.size());
		
		
		// Load every class to intialize registries
		participants.forEach(classpathRegistryParticipant -> classpathRegistryParticipant.init(
				beanDefinitions.stream().map(bd ->{
					try {
						return Class.forName(bd.getBeanClassName());
					} catch (ClassNotFoundException e) {
						LOGGER.error("Failed to get class name '{}'", bd.getBeanClassName());
						// A class that cannot be loaded is only logged and passed on as a null
						// element, so participants' init may receive nulls.
						return null;
					}
				}).collect(Collectors.toList())));
		
		
		LOGGER.info("... Classpath Registries initialized");
	}
}
