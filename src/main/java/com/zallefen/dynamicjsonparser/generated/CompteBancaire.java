package com.zallefen.dynamicjsonparser.generated;

import java.io.Serializable;

import org.burningwave.core.Virtual;

/**
 * The element type of Personne's cptBanque, in the generated classes' shape. No field is known.
 */
public class CompteBancaire implements Serializable, Virtual {

    public CompteBancaire() {
    }
}
