/*
 * Runs a sample validation of one remise holding a single Personne, with the engine and config XML
 * read from the classpath. This class is registered as the observer and prints each message it is
 * notified of. After validation it prints the error code of each record in the first dirty remise.
 */
package com.valnetra.moteur.predicat.validation.exemple;

import com.valnetra.moteur.predicat.validation.context.ApplicationContext;
import com.valnetra.moteur.predicat.validation.core.ValidatorEngine;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class App implements Observer{
   

    public static void main(String[] args) {
       try {
            
            ValidatorEngine validatorEngine=new ValidatorEngine();
            
            List<List<?>> datas = new ArrayList<>();
            List<Observer> observers = new ArrayList<>();
            List<Personne> exemples=new ArrayList<>();
            App app=new App();
            exemples.add(new Personne("adminadmi","nom1","admin","admin"));
            datas.add(exemples);
            observers.add(app);
            // getResourceAsStream returns null when the resource is missing, and that null is
            // passed on unchanged.
            InputStream predicatelogicengine=App.class.getResourceAsStream("/predicatelogic-engine.xml");
            InputStream  queueinpredicatelogicconfig=App.class.getResourceAsStream("/queuein-predicatelogic-config.xml");
            // 100 is the thread number handed to the predicate engine manager.
            Map<String,List<List<?>>> result =validatorEngine.validateData(predicatelogicengine,queueinpredicatelogicconfig,100,datas,observers);       
            // validateData returns null only for null or empty input, which cannot happen here
            // because datas holds one remise.
            if(result.get(ApplicationContext.DIRTY_DATAS)!=null){
               // Index 0 is the dirty list of the only remise; the unchecked cast assumes it holds
               // Personne objects.
               List<Personne> errors = (List<Personne>)result.get(ApplicationContext.DIRTY_DATAS).get(0);
               for(Personne p : errors ){
                   System.out.println("------------------------------------->"+p.getCodeerreur());
               }
            }
            
       } catch (Exception ex) {
           ex.printStackTrace();
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public static void chargerParametres() throws Exception {
    }

    @Override
    public void update(Observable o, Object arg) {
       // The cast assumes notifications carry a String argument; any other type throws
       // ClassCastException.
       System.out.println("------Observer--------"+((String)arg));
    }
        
}
