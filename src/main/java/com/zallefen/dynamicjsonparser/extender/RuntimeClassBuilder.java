/*
 * Generates Java source for one public class from a list of JsonField descriptors and returns it
 * as a burningwave UnitSourceGenerator. The class is named after the first descriptor's className
 * and implements Serializable and Virtual. It has a private field plus getter and setter for each
 * descriptor that has a class, an empty public constructor, and a toString that joins the values
 * with commas. A descriptor with nested fields is first turned into its own class by a recursive
 * call. That class is loaded through the ClassFactory and written back into the descriptor with
 * setClazz, so the input list is changed. LocalDate members are declared as String.
 */
package com.zallefen.dynamicjsonparser.extender;

import com.zallefen.dynamicjsonparser.pojo.JsonField;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.util.List;

import org.burningwave.core.Virtual;
import org.burningwave.core.assembler.ComponentContainer;
import org.burningwave.core.assembler.ComponentSupplier;
import org.burningwave.core.classes.AnnotationSourceGenerator;
import org.burningwave.core.classes.ClassFactory;
import org.burningwave.core.classes.ClassSourceGenerator;
import org.burningwave.core.classes.FunctionSourceGenerator;
import org.burningwave.core.classes.GenericSourceGenerator;
import org.burningwave.core.classes.TypeDeclarationSourceGenerator;
import org.burningwave.core.classes.UnitSourceGenerator;
import org.burningwave.core.classes.VariableSourceGenerator;

public class RuntimeClassBuilder {
    /**
     * The list must not be empty, since get(0) supplies the class name, and only the first
     * element's className is used. The result can go to SourceCompiler.compileAndLoad.
     */
    public static UnitSourceGenerator createRuntimeClass(String packagename, List<JsonField> fields, String classPathFolder) {
        String className = fields.get(0).getClassName();
        ClassSourceGenerator clazz = ClassSourceGenerator.create(TypeDeclarationSourceGenerator.create(className))
                                   .addModifier(Modifier.PUBLIC);
        // Virtual lets instances of the generated class be held in JsonParsedData's List<Virtual>.
        clazz.addConcretizedType(Serializable.class).addConcretizedType(Virtual.class);
        fields.forEach(
                field -> {
                    // Nested objects are generated and loaded first so their class can be used as the field type
                    if (field.getDynamicFields()!=null && !field.getDynamicFields().isEmpty()) {
                        // The recursion goes one level per nesting depth, so inner classes are
                        // built and defined before the outer class that refers to them.
                        UnitSourceGenerator subUnitSG = RuntimeClassBuilder.createRuntimeClass(packagename, field.getDynamicFields(), classPathFolder);
                        ComponentSupplier componentSupplier = ComponentContainer.getInstance();
                        final ClassFactory classFactory =  componentSupplier.getClassFactory();
                        // The retriever is closed by try-with-resources once the nested class has
                        // been fetched.
                        try (ClassFactory.ClassRetriever classRetriever = classFactory.loadOrBuildAndDefine(subUnitSG)) {
                            // The lookup name must match the name the recursive call gave the
                            // class, which is its first descriptor's className; for example,
                            // package "a.b" and className "CompteBancaire" give
                            // "a.b.CompteBancaire".
                            final Class<?> classOfField = classRetriever.get(packagename+"."+field.getDynamicFields().get(0).getClassName());
                            field.setClazz(classOfField);
                        }
                    }
                    // A descriptor with neither a class nor nested fields gets no member here, and
                    // it gets no accessor or toString entry below either.
                    if (field.getClazz() != null) {
                        if (field.isCollection()) {
                            // A collection becomes List<T>, and a LocalDate collection becomes
                            // List<String> so it matches the accessors.
                            clazz.addField(VariableSourceGenerator.create(
                                    TypeDeclarationSourceGenerator.create(List.class)
                                            .addGeneric(GenericSourceGenerator.create(field.getClazz().equals(LocalDate.class) ? String.class : field.getClazz())),
                                    field.getName()
                                                                         ).addModifier(Modifier.PRIVATE)
                                         );
                        } else {
                            // Dates are kept as strings in the generated class
                            Class realClass = field.getClazz().equals(LocalDate.class) ? String.class : field.getClazz();
                            clazz.addField(VariableSourceGenerator.create(realClass,
                                    field.getName()).addModifier(Modifier.PRIVATE));
                        }
                    }
                }
                     );
        // This is an explicit public no-argument constructor with an empty body.
        clazz.addConstructor(FunctionSourceGenerator.create().addModifier(Modifier.PUBLIC).addBodyCodeLine());
        fields.forEach(
                field -> {
                    // The first letter is capitalised for the accessor names: "nbreEnfants" gives
                    // getNbreEnfants and setNbreEnfants. An empty name would throw
                    // StringIndexOutOfBoundsException.
                    String fieldName = String.valueOf(field.getName().charAt(0)).toUpperCase() + field.getName().substring(1);
                    if (field.getClazz() != null) {
                        FunctionSourceGenerator getter = FunctionSourceGenerator.create("get" + fieldName).addModifier(Modifier.PUBLIC)
                                                           .addBodyCodeLine("return this." + field.getName() + ";");
                        // The same LocalDate-to-String substitution is applied here as for the
                        // member, so the getter and setter types agree with the field.
                        Class realClass = field.getClazz().equals(LocalDate.class) ? String.class : field.getClazz();
                        if (field.isCollection()) {
                            getter.setReturnType(TypeDeclarationSourceGenerator.create(List.class)
                                                         .addGeneric(GenericSourceGenerator.create(realClass))
                                                         );
                        } else {
                            getter.setReturnType(realClass);
                        }
                        clazz.addMethod(getter);
                        FunctionSourceGenerator setter = FunctionSourceGenerator.create("set" + fieldName).addModifier(Modifier.PUBLIC)
                                                               .setReturnType(void.class)
                                                               .addBodyCodeLine("this." + field.getName() + " = " + field.getName() + ";");
                        if (field.isCollection()) {
                            setter.addParameter(VariableSourceGenerator.create(
                                    TypeDeclarationSourceGenerator.create(List.class)
                                            .addGeneric(GenericSourceGenerator.create(realClass)),
                                    field.getName()
                                                                              )
                                               );
                        } else {
                            setter.addParameter(VariableSourceGenerator.create(realClass, field.getName()));
                        }
                        clazz.addMethod(setter);
                    }
                }
                     );
        StringBuilder toString = new StringBuilder();
        for (JsonField f : fields) {
            // Each field appends "this.<name>" plus the 5-character separator +","+. For fields a
            // and b this gives this.a+","+this.b+","+, and the trim below leaves
            // this.a+","+this.b, returned after ""+ so a single non-String field is a String too.
            // Fields with no class have no member, so they are left out.
            if (f.getClazz() != null) {
                toString.append("this.").append(f.getName()).append("+").append("\",\"").append("+");
            }
        }
        // Drop the trailing +","+ separator
        toString.replace(toString.length() - 5, toString.length(), "");
        clazz.addMethod(FunctionSourceGenerator.create("toString").addAnnotation(AnnotationSourceGenerator.create(Override.class))
                                .addModifier(Modifier.PUBLIC)
                                .setReturnType(String.class)
                                .addBodyCodeLine("return \"\"+" + toString + ";")
                       );
        UnitSourceGenerator unitSG = UnitSourceGenerator.create(packagename).addClass(clazz);
        unitSG.make();
        // The source is written to disk only when a non-empty folder is given; null or "" skips
        // this step.
        if (classPathFolder != null && !classPathFolder.isEmpty()) {
            unitSG.storeToClassPath(classPathFolder);
        }
        // The caller receives the unit, including any nested classes already defined through the
        // ClassFactory.
        return unitSG;
    }
}
