/*
 * Compiles a generated source unit in memory with the burningwave JavaMemoryCompiler and writes
 * the class files to binaryFilePath. It then waits for the compilation to finish and makes the
 * result visible to the current thread's context class loader. Finally it loads the requested
 * class from that loader.
 */
package com.zallefen.dynamicjsonparser.extender;

import org.burningwave.core.assembler.ComponentContainer;
import org.burningwave.core.assembler.StaticComponentContainer;
import org.burningwave.core.classes.JavaMemoryCompiler;
import org.burningwave.core.classes.UnitSourceGenerator;
import org.burningwave.core.concurrent.QueuedTaskExecutor;

public class SourceCompiler {
   /**
    * fullQualifiedName must be package plus class name, such as
    * "com.zallefen.dynamicjsonparser.generated.Personne"; if it is not found,
    * ClassNotFoundException propagates.
    */
   public static Class<?> compileAndLoad(UnitSourceGenerator unitSG, String binaryFilePath,
                                         String fullQualifiedName) throws ClassNotFoundException {
       ComponentContainer componentContainer = ComponentContainer.getInstance();
       JavaMemoryCompiler javaMemoryCompiler = componentContainer.getJavaMemoryCompiler();
       QueuedTaskExecutor.ProducerTask<JavaMemoryCompiler.Compilation.Result> compilationTask = javaMemoryCompiler.compile(
                JavaMemoryCompiler.Compilation.Config.forUnitSourceGenerator(unitSG).storeCompiledClassesTo(binaryFilePath)
       );
       // join blocks until the queued compilation task has produced its result.
       JavaMemoryCompiler.Compilation.Result compilationResult = compilationTask.join();
       ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
       // Both the dependencies and the output path are added before loadClass, so the loader can
       // find the new class and the types it refers to.
       StaticComponentContainer.ClassLoaders.addClassPaths(classLoader, compilationResult.getDependencies());
       StaticComponentContainer.ClassLoaders.addClassPath(classLoader, compilationResult.getClassPath().getAbsolutePath());
       return classLoader.loadClass(fullQualifiedName);
   }

}
