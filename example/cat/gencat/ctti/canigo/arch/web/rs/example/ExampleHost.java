/*
 * Starts an embedded Jetty server on port 8080 whose one DispatcherServlet runs a Spring MVC
 * context built from this class. The scan of the controller package picks up the controllers and
 * the exception advice. The three bean methods supply what those classes autowire: the property
 * configurer, the message source and the module service.
 */
package cat.gencat.ctti.canigo.arch.web.rs.example;

import cat.gencat.ctti.canigo.arch.core.config.CustomPropertyPlaceHolderConfigurer;
import cat.gencat.ctti.canigo.arch.core.i18n.CustomResourceBundleMessageSource;
import cat.gencat.ctti.canigo.arch.core.services.info.InfoModulesLoadedService;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Plays the host web application: Jetty on port 8080 with a DispatcherServlet whose context scans
 * the library's controllers and advices, beside the core stand-ins of stubs/.
 */
@Configuration
@EnableWebMvc
@ComponentScan("cat.gencat.ctti.canigo.arch.web.rs.controller")
public class ExampleHost {

    /**
     * The context is registered here but not refreshed; the DispatcherServlet refreshes it when
     * the servlet is initialised.
     */
    public static void main(String[] args) throws Exception {
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        context.register(ExampleHost.class);
        ServletContextHandler handler = new ServletContextHandler();
        // Mapping to "/" makes this the default servlet, so every request path, such as
        // /info/modules, reaches Spring's handler mappings.
        handler.addServlet(new ServletHolder(new DispatcherServlet(context)), "/");
        Server server = new Server(8080);
        server.setHandler(handler);
        server.start();
        // join blocks the main thread until the server stops, which keeps the process alive.
        server.join();
    }

    /**
     * Declared static because the configurer is a bean factory post-processor, so Spring can
     * create it before the configuration class itself. It fills placeholders from
     * example.properties, and InfoPropertiesController receives it through its interface.
     */
    @Bean
    public static CustomPropertyPlaceHolderConfigurer propertyConfigurer() {
        CustomPropertyPlaceHolderConfigurer configurer = new CustomPropertyPlaceHolderConfigurer();
        configurer.setLocation(new ClassPathResource("example.properties"));
        return configurer;
    }

    /**
     * The method name makes this the bean named messageSource, which the context uses as its
     * message source; GlobalDefaultExceptionHandler injects it by type.
     */
    @Bean
    public CustomResourceBundleMessageSource messageSource() {
        CustomResourceBundleMessageSource messageSource = new CustomResourceBundleMessageSource();
        messageSource.setBasename("cat.gencat.ctti.canigo.arch.web.rs.messages");
        return messageSource;
    }

    @Bean
    public InfoModulesLoadedService moduleService() {
        return new InfoModulesLoadedService();
    }
}
