/*
 * Holds its own copy of the configured module list plus a pointer to the selected module.
 * getModules hands out that live list, so changes made through it or through add and remove are
 * seen by every reader.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of the menu and which one is shown. The first configured module starts selected.
 */
public final class ModuleManager {
	private final List<Module> modules;
	private Module selectedModule;

	public ModuleManager(List<Module> configured) {
		modules = new ArrayList<Module>(configured);
		// configured must not be empty, since get(0) throws IndexOutOfBoundsException on an empty
		// list.
		selectedModule = modules.get(0);
	}

	public List<Module> getModules() {
		return modules;
	}

	public Module getModule(long id) {
		for (Module module : modules) {
			// The first match wins when ids repeat; the method returns null when no module has the
			// id.
			if (module.id == id) {
				return module;
			}
		}
		return null;
	}

	public Module getSelectedModule() {
		return selectedModule;
	}

	public void setSelectedModule(Module module) {
		selectedModule = module;
	}

	/**
	 * The new module takes the next free id.
	 */
	public Module addModule(String type, String title, String url) {
		long id = 0;
		for (Module module : modules) {
			id = Math.max(id, module.id);
		}
		// Example: ids 1 and 3 give 4, and an empty list gives 1. Removing the module with the
		// highest id frees that id for the next add.
		Module module = new Module(id + 1, type, title, url);
		modules.add(module);
		return module;
	}

	public void removeModule(Module module) {
		modules.remove(module);
	}
}
