/*
 * Tests FormFieldBinder in both directions. bindObjetToFormField copies each bean property named
 * by a Champ annotation into its control and sets editability from the TypeOperation, and
 * bindFormFieldToObjet reads the controls back into a bean, converting the text to each annotated
 * type. Fiche is the bean, Formulaire the form, and fiche() builds a filled Fiche.
 * FieldBinderUtil.setFieldWithValue is checked on its own with a primitive property. Controls are
 * created and read inside Fx.run.
 */
package com.nordatix.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nordatix.common.Fx;
import com.nordatix.common.annontations.Champ;
import com.nordatix.common.enums.TypeOperation;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The timeout uses JUnit's default unit, so each test gets 30 seconds.
 */
@Timeout(30)
class FormFieldBinderTest {

    /**
     * rang is a primitive int with no control in the form; it is used only by the FieldBinderUtil
     * test.
     */
    public static class Fiche {
        private Integer quantite;
        private BigDecimal montant;
        private BigDecimal solde;
        private BigDecimal taux;
        private Boolean actif;
        private String pays;
        private LocalDate debut;
        private Date fin;
        private int rang;

        public Integer getQuantite() { return quantite; }
        public void setQuantite(Integer quantite) { this.quantite = quantite; }
        public BigDecimal getMontant() { return montant; }
        public void setMontant(BigDecimal montant) { this.montant = montant; }
        public BigDecimal getSolde() { return solde; }
        public void setSolde(BigDecimal solde) { this.solde = solde; }
        public BigDecimal getTaux() { return taux; }
        public void setTaux(BigDecimal taux) { this.taux = taux; }
        public Boolean getActif() { return actif; }
        public void setActif(Boolean actif) { this.actif = actif; }
        public String getPays() { return pays; }
        public void setPays(String pays) { this.pays = pays; }
        public LocalDate getDebut() { return debut; }
        public void setDebut(LocalDate debut) { this.debut = debut; }
        public Date getFin() { return fin; }
        public void setFin(Date fin) { this.fin = fin; }
        public int getRang() { return rang; }
        public void setRang(int rang) { this.rang = rang; }
    }

    /**
     * There is one control kind per property. quantite and actif carry update=false, which locks
     * them under UPDATE as well as VIEW, and pays has no type.
     */
    static class Formulaire {
        @Champ(mappedBy = "quantite", type = Integer.class, update = false)
        TextField quantite = new TextField();
        @Champ(mappedBy = "montant", type = BigDecimal.class)
        TextArea montant = new TextArea();
        @Champ(mappedBy = "solde", type = BigDecimal.class)
        PasswordField solde = new PasswordField();
        @Champ(mappedBy = "taux", type = BigDecimal.class)
        Spinner<String> taux = new Spinner<>();
        {
            // The Spinner is editable so that its editor text is what gets shown and read back.
            taux.setEditable(true);
        }
        @Champ(mappedBy = "actif", type = Boolean.class, update = false)
        CheckBox actif = new CheckBox();
        @Champ(mappedBy = "pays")
        ComboBox<String> pays = new ComboBox<>();
        @Champ(mappedBy = "debut", type = LocalDate.class)
        DatePicker debut = new DatePicker();
        /**
         * fin is a java.util.Date shown in a DatePicker; it is compared as the start of a day in
         * the system time zone.
         */
        @Champ(mappedBy = "fin", type = Date.class)
        DatePicker fin = new DatePicker();
    }

    private static final LocalDate DAY = LocalDate.of(2024, 3, 5);

    @BeforeAll
    static void startFx() {
        // JavaFX is started once for the whole class, before any control is built.
        Fx.start();
    }

    private static Fiche fiche() {
        Fiche f = new Fiche();
        f.setQuantite(42);
        // The scale of "1.50" is kept so the text field must show "1.50", not "1.5".
        f.setMontant(new BigDecimal("1.50"));
        f.setSolde(new BigDecimal("-3"));
        f.setTaux(new BigDecimal("0.1"));
        f.setActif(true);
        f.setPays("FR");
        f.setDebut(DAY);
        // fin is the start of DAY in the system zone, so the picker is expected to show DAY.
        f.setFin(Date.from(DAY.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        return f;
    }

    /** Job 8: each control kind shows its property, and its edited value goes back into the bean (BigDecimal kept exact). */
    @Test
    void bindsEachControlKindBothWays() throws Exception {
        Fx.run(() -> {
            Formulaire form = new Formulaire();
            // Both values are items of the combo, so the later select("MA") finds one.
            form.pays.getItems().addAll("FR", "MA");
            new FormFieldBinder<Fiche>().bindObjetToFormField(fiche(), form, TypeOperation.ADD);
            // The expected values follow the control order; the Date in fin shows as the LocalDate
            // DAY, and the check box shows a boolean.
            assertEquals(List.of("42", "1.50", "-3", "0.1", true, "FR", DAY, DAY),
                    List.of(form.quantite.getText(), form.montant.getText(), form.solde.getText(), form.taux.getEditor().getText(),
                            form.actif.isSelected(), form.pays.getValue(), form.debut.getValue(), form.fin.getValue()));

            // This value has 22 significant digits, more than a double holds, so equality with new
            // BigDecimal(big) shows that the text is parsed exactly.
            String big = "12345678901234567890.12";
            form.quantite.setText("7");
            form.montant.setText(big);
            form.solde.setText(big);
            // The Spinner's value is written through its editor text.
            form.taux.getEditor().setText(big);
            form.actif.setSelected(false);
            form.pays.getSelectionModel().select("MA");
            form.debut.setValue(DAY.plusDays(1));
            form.fin.setValue(DAY.plusDays(2));
            // A new Fiche makes sure each value comes from the form and not from an earlier bind.
            Fiche back = new Fiche();
            FormFieldBinder.bindFormFieldToObjet(back, form);
            // quantite comes back as Integer 7, and fin as a Date at the start of the picked day
            // in the system zone.
            assertEquals(List.of(7, new BigDecimal(big), new BigDecimal(big), new BigDecimal(big), false, "MA", DAY.plusDays(1),
                    Date.from(DAY.plusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant())),
                    List.of(back.getQuantite(), back.getMontant(), back.getSolde(), back.getTaux(), back.getActif(), back.getPays(),
                            back.getDebut(), back.getFin()));

            // A null Boolean shows unticked and the controls after it are still bound.
            Fiche sansActif = fiche();
            sansActif.setActif(null);
            Formulaire other = new Formulaire();
            new FormFieldBinder<Fiche>().bindObjetToFormField(sansActif, other, TypeOperation.ADD);
            // fin is read after actif, so seeing DAY there shows that binding went on past the
            // null Boolean.
            assertEquals(List.of(false, DAY), List.of(other.actif.isSelected(), other.fin.getValue()));
        });
    }

    /** FieldBinderUtil sets a primitive property from its boxed value. */
    @Test
    void fieldBinderUtilSetsAPrimitiveProperty() {
        Fiche fiche = new Fiche();
        // The boxed Integer 3 is passed with int.class as the parameter type of the setter.
        FieldBinderUtil.setFieldWithValue(fiche, "rang", 3, int.class);
        assertEquals(3, fiche.getRang());
    }

    /** VIEW locks every control, UPDATE only those with update=false, ADD none. */
    @Test
    void locksControlsByTypeOperation() throws Exception {
        Fx.run(() -> {
            // Every TypeOperation value is tried, each on a fresh form and bean.
            for (TypeOperation operation : TypeOperation.values()) {
                Formulaire form = new Formulaire();
                new FormFieldBinder<Fiche>().bindObjetToFormField(fiche(), form, operation);
                // all is true only for VIEW; fixed is true for every operation but ADD. For UPDATE
                // the expected list is true, false, false, false, true, false, false, false.
                boolean all = operation == TypeOperation.VIEW;
                boolean fixed = operation != TypeOperation.ADD;
                // Text-based controls are checked with isEditable and the others with isDisabled;
                // the operation name is the failure message.
                assertEquals(List.of(fixed, all, all, all, fixed, all, all, all),
                        List.of(!form.quantite.isEditable(), !form.montant.isEditable(), !form.solde.isEditable(), !form.taux.isEditable(),
                                form.actif.isDisabled(), form.pays.isDisabled(), form.debut.isDisabled(), form.fin.isDisabled()), operation.name());
            }
        });
    }
}
