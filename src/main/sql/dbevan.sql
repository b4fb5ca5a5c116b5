-- Bundled Bible database (assets/dbevan.sqlite), built by the pom with sqlite3.
-- Read by AssetDatabaseHelper (mode 0, SQLiteOpenHelper version 16) and the reader, notes,
-- favourites and search screens; audio_lista is the audio catalogue.
PRAGMA user_version = 16;

-- Book divisions; a book's divisor_id and color index the CRISTIANA_PRIMARY_COLORS* arrays.
CREATE TABLE divisor_lista (_id INTEGER PRIMARY KEY, nombre TEXT, descripcion TEXT);
INSERT INTO divisor_lista VALUES (0, 'Pentateuco', 'Antiguo Testamento');
INSERT INTO divisor_lista VALUES (1, 'Libros históricos', 'Antiguo Testamento');
INSERT INTO divisor_lista VALUES (2, 'Libros poéticos', 'Antiguo Testamento');
INSERT INTO divisor_lista VALUES (3, 'Evangelios', 'Nuevo Testamento');
INSERT INTO divisor_lista VALUES (4, 'Epístolas', 'Nuevo Testamento');

-- capitulos = number of chapters of the book held here.
CREATE TABLE libros_lista (_id INTEGER PRIMARY KEY, nombre TEXT, capitulos INTEGER, divisor_id INTEGER, color INTEGER);
INSERT INTO libros_lista VALUES (1, 'Génesis', 2, 0, 0);
INSERT INTO libros_lista VALUES (8, 'Rut', 1, 1, 1);
INSERT INTO libros_lista VALUES (19, 'Salmos', 1, 2, 2);
INSERT INTO libros_lista VALUES (43, 'Juan', 1, 3, 3);
INSERT INTO libros_lista VALUES (50, 'Filipenses', 1, 4, 4);

-- One row per verse; favorito and nota are written by the user ('' = none).
CREATE TABLE versiculos_todos (_id INTEGER PRIMARY KEY, libro_id INTEGER, capitulos INTEGER, versiculo INTEGER,
    titulo TEXT, texto TEXT, favorito TEXT NOT NULL DEFAULT '', nota TEXT NOT NULL DEFAULT '');
INSERT INTO versiculos_todos (libro_id, capitulos, versiculo, titulo, texto) VALUES
 (1, 1, 1, 'La creación', 'En el principio crió Dios los cielos y la tierra.'),
 (1, 1, 2, '', 'Y la tierra estaba desordenada y vacía, y las tinieblas estaban sobre la haz del abismo, y el Espíritu de Dios se movía sobre la haz de las aguas.'),
 (1, 1, 3, '', 'Y dijo Dios: Sea la luz: y fué la luz.'),
 (1, 1, 4, '', 'Y vió Dios que la luz era buena: y apartó Dios la luz de las tinieblas.'),
 (1, 1, 5, '', 'Y llamó Dios á la luz Día, y á las tinieblas llamó Noche: y fué la tarde y la mañana un día.'),
 (1, 2, 1, '', 'Y fueron acabados los cielos y la tierra, y todo su ornamento.'),
 (1, 2, 2, '', 'Y acabó Dios en el día séptimo su obra que hizo, y reposó el día séptimo de toda su obra que había hecho.'),
 (1, 2, 3, '', 'Y bendijo Dios al día séptimo, y santificólo, porque en él reposó de toda su obra que había Dios criado y hecho.'),
 (8, 1, 1, 'Noemí y Rut', 'Y aconteció en los días que gobernaban los jueces, que hubo hambre en la tierra. Y un varón de Beth-lehem de Judá, fué á peregrinar en los campos de Moab, él y su mujer, y dos hijos suyos.'),
 (8, 1, 2, '', 'El nombre de aquel varón era Elimelech, y el de su mujer Noemi; y los nombres de sus dos hijos eran, Mahalón y Chelión, Ephrateos de Beth-lehem de Judá. Llegaron pues á los campos de Moab, y asentaron allí.'),
 (19, 1, 1, 'El justo y los malos', 'Bienaventurado el varón que no anduvo en consejo de malos, ni estuvo en camino de pecadores, ni en silla de escarnecedores se ha sentado;'),
 (19, 1, 2, '', 'Antes en la ley de Jehová es su delicia, y en su ley medita de día y de noche.'),
 (19, 1, 3, '', 'Y será como el árbol plantado junto á arroyos de aguas, que da su fruto en su tiempo, y su hoja no cae; y todo lo que hace, prosperará.'),
 (43, 1, 1, 'El Verbo hecho carne', 'En el principio era el Verbo, y el Verbo era con Dios, y el Verbo era Dios.'),
 (43, 1, 2, '', 'Este era en el principio con Dios.'),
 (43, 1, 3, '', 'Todas las cosas por él fueron hechas; y sin él nada de lo que es hecho, fué hecho.'),
 (43, 1, 4, '', 'En él estaba la vida, y la vida era la luz de los hombres.'),
 (43, 1, 5, '', 'Y la luz en las tinieblas resplandece; mas las tinieblas no la comprendieron.'),
 (50, 1, 1, 'Saludo', 'Pablo y Timoteo, siervos de Jesucristo, á todos los santos en Cristo Jesús que están en Filipos, con los obispos y diáconos:'),
 (50, 1, 2, '', 'Gracia sea á vosotros, y paz de Dios nuestro Padre, y del Señor Jesucristo.'),
 (50, 1, 3, '', 'Doy gracias á mi Dios en toda memoria de vosotros,');

-- Audio catalogue: one chapter recording per row, in the item keys of the app's audio items.
-- item_file and item_image are served by the content stand-in (host media.example); item_image and
-- category_image are the book artwork.
CREATE TABLE audio_lista (_id INTEGER PRIMARY KEY, libro_id INTEGER, capitulo INTEGER, item_id TEXT,
    item_name TEXT, item_description TEXT, download_name TEXT, item_file TEXT, item_image TEXT,
    duration TEXT, lyrics_file TEXT, category_id TEXT, category_name TEXT, category_image TEXT);
INSERT INTO audio_lista (libro_id, capitulo, item_id, item_name, item_description, download_name, item_file,
    item_image, duration, lyrics_file, category_id, category_name, category_image) VALUES
 (1, 1, 'genesis_1', 'Génesis 1', 'La creación', 'genesis_1', 'http://media.example/audio/genesis_1.mp3', 'https://media.example/img/genesis.jpg', '04:12', '', '1', 'Génesis', 'https://media.example/img/genesis.jpg'),
 (1, 2, 'genesis_2', 'Génesis 2', 'El día séptimo', 'genesis_2', 'http://media.example/audio/genesis_2.mp3', 'https://media.example/img/genesis.jpg', '03:40', '', '1', 'Génesis', 'https://media.example/img/genesis.jpg'),
 (8, 1, 'rut_1', 'Rut 1', 'Noemí y Rut', 'rut_1', 'http://media.example/audio/rut_1.mp3', 'https://media.example/img/rut.jpg', '03:05', '', '8', 'Rut', 'https://media.example/img/rut.jpg'),
 (19, 1, 'salmos_1', 'Salmos 1', 'El justo y los malos', 'salmos_1', 'http://media.example/audio/salmos_1.mp3', 'https://media.example/img/salmos.jpg', '01:20', '', '19', 'Salmos', 'https://media.example/img/salmos.jpg'),
 (43, 1, 'juan_1', 'Juan 1', 'El Verbo hecho carne', 'juan_1', 'http://media.example/audio/juan_1.mp3', 'https://media.example/img/juan.jpg', '05:31', '', '43', 'Juan', 'https://media.example/img/juan.jpg'),
 (50, 1, 'filipenses_1', 'Filipenses 1', 'Saludo', 'filipenses_1', 'http://media.example/audio/filipenses_1.mp3', 'https://media.example/img/filipenses.jpg', '04:02', '', '50', 'Filipenses', 'https://media.example/img/filipenses.jpg');
