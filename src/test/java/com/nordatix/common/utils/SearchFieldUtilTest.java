/*
 * Tests SearchFieldUtil. getSearchCriterias turns each filled Search-annotated control of a form
 * into a SearchCriteria typed from the bean class, initilizeSearchField clears the editable
 * controls, and isFieldMatchValueInObject matches one property of an object against some text.
 * Recherche is the form and Ligne the bean.
 */
package com.nordatix.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nordatix.common.Fx;
import com.nordatix.common.annontations.Search;
import com.nordatix.common.enums.Operateur;
import com.nordatix.common.pojo.SearchCriteria;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class SearchFieldUtilTest {

    /**
     * Only nom, prix, quantite, poids and code have getters; pays, creation, debut, fin and jour
     * are declared fields without accessors.
     */
    public static class Ligne {
        private String nom;
        private BigDecimal prix;
        private Integer quantite;
        private Double poids;
        private Long code;
        private String pays;
        private LocalDateTime creation;
        private LocalDate debut;
        private Date fin;
        private String jour;

        public String getNom() { return nom; }
        public void setNom(String nom) { this.nom = nom; }
        public BigDecimal getPrix() { return prix; }
        public void setPrix(BigDecimal prix) { this.prix = prix; }
        public Integer getQuantite() { return quantite; }
        public void setQuantite(Integer quantite) { this.quantite = quantite; }
        public Double getPoids() { return poids; }
        public void setPoids(Double poids) { this.poids = poids; }
        public Long getCode() { return code; }
        public void setCode(Long code) { this.code = code; }
    }

    /**
     * The texts are chosen so that some controls give no criterion: "x" is no number for quantite,
     * code is empty, inconnu is not a Ligne field, and debut uses the default LIKE operator on a
     * date.
     */
    static class Recherche {
        @Search(fieldName = "nom")
        TextField nom = new TextField("ab");
        @Search(fieldName = "prix", operateur = Operateur.EQUALS)
        TextField prix = new TextField("0.1");
        @Search(fieldName = "quantite", operateur = Operateur.GREATER_THAN)
        TextField quantite = new TextField("x");
        @Search(fieldName = "poids", operateur = Operateur.LESS_THAN)
        TextField poids = new TextField("2.5");
        @Search(fieldName = "code", operateur = Operateur.NOT_EQUALS)
        TextField code = new TextField("");
        @Search(fieldName = "inconnu")
        TextField inconnu = new TextField("z");
        @Search(fieldName = "pays", operateur = Operateur.IN)
        ComboBox<String> pays = new ComboBox<>();
        /**
         * With endOfDay, the LocalDateTime criterion is placed at the end of the picked day, shown
         * as 23:59.
         */
        @Search(fieldName = "creation", operateur = Operateur._LESS_OR_EQUALS_THAN, endOfDay = true)
        DatePicker creation = new DatePicker(DAY);
        @Search(fieldName = "debut")
        DatePicker debut = new DatePicker(DAY);
        @Search(fieldName = "fin", operateur = Operateur.GREATER_OR_EQUALS_THAN)
        DatePicker fin = new DatePicker(DAY);
        /**
         * dateFormat turns the criterion's value into text in that pattern instead of a date
         * object.
         */
        @Search(fieldName = "jour", operateur = Operateur.EQUALS, dateFormat = "dd/MM/yyyy")
        DatePicker jour = new DatePicker(DAY);
        /**
         * A non-editable field still gives a criterion, but reset leaves its text alone.
         */
        @Search(fieldName = "nom", editable = false)
        TextField fige = new TextField("fixe");
    }

    private static final LocalDate DAY = LocalDate.of(2024, 3, 5);

    @BeforeAll
    static void startFx() {
        Fx.start();
    }

    /** Job 8: one criterion per filled @Search field, typed by the bean's field, refused where the operator or text does not fit; reset clears the editable fields. */
    @Test
    void buildsCriteriaPerOperatorAndResetsFields() throws Exception {
        Fx.run(() -> {
            Recherche form = new Recherche();
            form.pays.getItems().add("FR");
            // A selected combo value gives the pays IN FR criterion.
            form.pays.getSelectionModel().select("FR");
            List<SearchCriteria> criteria = SearchFieldUtil.getSearchCriterias(form, Ligne.class);
            // The expected fin value is printed with Date.toString, which depends on the time
            // zone, so it is built here rather than written out.
            Date fin = Date.from(DAY.atStartOfDay(ZoneId.systemDefault()).toInstant());
            assertEquals(List.of("nom LIKE ab", "prix EQUALS 0.1", "poids LESS_THAN 2.5", "pays IN FR", "creation _LESS_OR_EQUALS_THAN 2024-03-05T23:59",
                    "fin GREATER_OR_EQUALS_THAN " + fin, "jour EQUALS 05/03/2024", "nom LIKE fixe"),
                    criteria.stream().map(SearchCriteria::toString).collect(Collectors.toList()));
            // The criterion holds a BigDecimal, not the raw text.
            assertEquals(new BigDecimal("0.1"), criteria.get(1).getFieldValue());
            // Types come from the bean's fields; poids is third because quantite gave no
            // criterion.
            assertEquals(List.of(String.class, BigDecimal.class, Double.class), criteria.subList(0, 3).stream().map(SearchCriteria::getFieldType).collect(Collectors.toList()));

            SearchFieldUtil.initilizeSearchField(form, Ligne.class);
            // inconnu keeps "z" because Ligne has no such field, and fige keeps its text because
            // it is not editable.
            assertEquals(List.of("", "", "z", "fixe"), List.of(form.nom.getText(), form.prix.getText(), form.inconnu.getText(), form.fige.getText()));
            // The combo and the date pickers are cleared to null.
            assertEquals(java.util.Arrays.asList(null, null, null), java.util.Arrays.asList(form.pays.getValue(), form.creation.getValue(), form.jour.getValue()));
            // After the reset only the non-editable nom field can still give a criterion, so
            // filtering out nom leaves nothing.
            assertEquals(List.of(), SearchFieldUtil.getSearchCriterias(form, Ligne.class).stream().filter(c -> !c.getFieldName().equals("nom")).collect(Collectors.toList()));
        });
    }

    /** The row filter: numbers equal after parsing, strings contain the value ignoring case; anything else, a null property too, does not match. */
    @Test
    void rowFilterMatchesPerType() {
        Ligne ligne = new Ligne();
        ligne.setNom("Crayon Bleu");
        ligne.setPrix(new BigDecimal("1.50"));
        ligne.setQuantite(3);
        ligne.setPoids(0.1);
        ligne.setCode(7L);
        // "1.5" matches the BigDecimal 1.50 because numbers are compared after parsing, "3.0" does
        // not match the Integer 3, "abc" is no number, inconnu is no field, and pays has no value.
        Object[][] cases = {
            {"nom", "BLEU", true}, {"nom", "rouge", false}, {"prix", "1.5", true}, {"prix", "2", false}, {"prix", "abc", false},
            {"quantite", "3", true}, {"quantite", "3.0", false}, {"poids", "0.1", true}, {"code", "7", true}, {"code", "8", false},
            {"inconnu", "x", false}, {"nom", null, false}, {"pays", "FR", false}
        };
        for (Object[] c : cases) {
            assertEquals(c[2], SearchFieldUtil.isFieldMatchValueInObject((String) c[0], (String) c[1], ligne), c[0] + " " + c[1]);
        }
        // On an empty Ligne, quantite is null, so even "3" does not match.
        assertEquals(false, SearchFieldUtil.isFieldMatchValueInObject("quantite", "3", new Ligne()));
    }
}
