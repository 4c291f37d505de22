/*
 * Runs the security context's package scan and the TestClass stage, which shows a tree of groups
 * and actions with check boxes. The first test checks the item set that init builds for this
 * package. The second renders the tree and fires check boxes in the rendered cells found by
 * checkBox. It then reads what the stage's button prints to standard output. Scene work goes
 * through call, and until waits for cells the tree creates lazily.
 */
package com.nordatix.security.test;

import static com.nordatix.common.Fx.call;
import static com.nordatix.common.Fx.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;
import com.nordatix.security.SecureItem;
import com.nordatix.security.SecurityConfigurationContext;
import com.nordatix.security.customcontrols.ItemTreeModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(120)
class TestClassTest {

    @BeforeAll
    static void start() {
        Fx.start();
    }

    @Test
    void initRegistersTheInheritedSecureNodesOfThatPackageOnly() throws Exception {
        SecurityConfigurationContext context = SecurityConfigurationContext.getContext();
        call(() -> {
            // Scanning only TestClass's package must yield myField once under each of the two
            // groups.
            context.init(TestClass.class.getPackageName(), null, null, null);
            return null;
        });
        assertEquals(Set.of(new SecureItem("GROUP 1", "myField"), new SecureItem("GROUP 2", "myField")),
                context.getSecureItems());
    }

    @SuppressWarnings("unchecked")
    private static CheckBox checkBox(TreeView<ItemTreeModel> tree, TreeItem<ItemTreeModel> item) {
        return tree.lookupAll(".tree-cell").stream().map(n -> (TreeCell<ItemTreeModel>) n)
                .filter(c -> c.getTreeItem() == item && c.getGraphic() != null)
                .map(c -> (CheckBox) ((HBox) c.getGraphic()).getChildren().get(0)).findAny().orElse(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    void treeShowsThePackageItemsWithCheckBoxesFollowingEachOther() throws Exception {
        // Empties the context's shared item set before start builds the stage.
        SecurityConfigurationContext.getContext().getSecureItems().clear();
        Stage stage = call(() -> {
            Stage s = new Stage();
            new TestClass().start(s);
            return s;
        });
        TreeView<ItemTreeModel> tree = call(() -> (TreeView<ItemTreeModel>) stage.getScene().lookup(".tree-view"));
        // Collectors.toMap throws on two groups with the same label, so a duplicate group fails
        // here before the size check.
        Map<String, TreeItem<ItemTreeModel>> groups = call(() -> tree.getRoot().getChildren().stream()
                .collect(Collectors.toMap(i -> i.getValue().getItemStringValue(), i -> i)));
        TreeItem<ItemTreeModel> group1 = groups.get("GROUP 1");
        TreeItem<ItemTreeModel> group2 = groups.get("GROUP 2");
        TreeItem<ItemTreeModel> leaf1 = group1.getChildren().get(0);
        TreeItem<ItemTreeModel> leaf2 = group2.getChildren().get(0);
        assertEquals(2, groups.size());
        assertEquals("myField", leaf1.getValue().getItemStringValue());
        // At the start, GROUP 1 and its leaf are checked while GROUP 2 and its leaf are not.
        assertTrue(group1.getValue().getCheck() && leaf1.getValue().getCheck());
        assertFalse(group2.getValue().getCheck() || leaf2.getValue().getCheck());

        call(() -> {
            // Expanding both groups lets the tree create cells for the leaves; without them
            // checkBox finds nothing for leaf1.
            group1.setExpanded(true);
            group2.setExpanded(true);
            return null;
        });
        // Set.of gives no order, which does not matter here, since checking group2 and unchecking
        // leaf1 touch different groups.
        for (TreeItem<ItemTreeModel> item : Set.of(group2, leaf1)) {
            until(() -> checkBox(tree, item) != null);
            call(() -> {
                checkBox(tree, item).fire();
                return null;
            });
        }
        assertTrue(leaf2.getValue().getCheck(), "a checked parent checks its children");
        assertFalse(group1.getValue().getCheck(), "an unchecked child unchecks its parent");

        // Standard output is swapped only around the button fire and restored in finally, so a
        // failure cannot leave it captured.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            call((Callable<Void>) () -> {
                ((Button) stage.getScene().lookup(".button")).fire();
                return null;
            });
        } finally {
            System.setOut(console);
        }
        // After the two clicks only GROUP 2's myField is checked, so exactly one line is printed.
        assertEquals("group  = GROUP 2 action myField", out.toString().trim());
        call(() -> {
            stage.hide();
            return null;
        });
    }
}
